<#import "/common/macros.ftlh" as m>
<@m.page title="白名单">
<p><a href="/whiteListPlate/addPlate">添加</a></p>
<@m.list dataUrl="/whiteListPlate/plateListData" filters=[["plateNumber","车牌号"],["enable","启用(1/0)"]]
    columns=[["plateNumber","车牌号"],["overWeightLine","重量上限(吨)"],["enable","启用"],["addtime","添加时间"]]
    links=[["编辑","/whiteListPlate/editPlate?id="]] deleteUrl="/whiteListPlate/delete"/>
</@m.page>
