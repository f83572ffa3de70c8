<#import "/common/macros.ftlh" as m>
<@m.page title="超限许可证">
<p><a href="/largeCargoPermit/addLargeCargoPermit">添加</a></p>
<@m.list dataUrl="/largeCargoPermit/listLargeCargoPermitData" filters=[["licenceNo","超限许可证号"],["plateNo","车牌号"],["carrierName","承运人名称"]]
    columns=[["licenceNo","超限许可证号"],["plateNo","车牌号"],["transportNo","道路运输证号"],["carrierName","承运人名称"],["cargoName","货物名称"]] links=[["编辑","/largeCargoPermit/editLargeCargoPermit?id="]] deleteUrl="/largeCargoPermit/delete"/>
</@m.page>
