<#import "/common/macros.ftlh" as m>
<@m.page title="货运车辆">
<p><a href="/freightVehicle/addFreightVehicle">添加</a></p>
<@m.list dataUrl="/freightVehicle/listFreightVehicleData" filters=[["plateNo","车牌号"],["owner","拥有人"]]
    columns=[["plateNo","车牌号"],["owner","拥有人"],["idCardNo","证件号码"],["mobile","手机号码"],["address","地址"]] links=[["编辑","/freightVehicle/editFreightVehicle?id="]] deleteUrl="/freightVehicle/delete"/>
</@m.page>
